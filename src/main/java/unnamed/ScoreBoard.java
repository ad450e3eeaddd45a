/*
 * Keeps a singleton 3 by 3 high-score table, indexed as [rank][mode], and persists it in an RMS
 * record store. Each rank is one record, and each record holds the three modes as int and UTF
 * pairs. load reads the records if the store has any; otherwise it seeds the store with the
 * built-in defaults through addRecord. addScore inserts a score into one mode's column and saves
 * the whole table with setRecord. Every store operation opens the store and closes it again.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class ScoreBoard {
    private String recordName;
    private RecordStore store;
    private static ScoreBoard instance;
    /**
     * Row 0 is the best rank, and the column is the mode passed to addScore.
     */
    private String[][] names = new String[3][3];
    private int[][] scores = new int[3][3];

    /**
     * The defaults in each mode column descend from rank 0 to rank 2 (for example 5000, 4000,
     * 3000), which addScore's insertion relies on.
     */
    private ScoreBoard(String recordName) {
        this.recordName = recordName;
        // Default high score table: three ranks for each of three modes
        this.names[0][0] = "\u674e\u56db";
        this.names[1][0] = "\u8d75\u4e5d";
        this.names[2][0] = "\u738b\u516d";
        this.scores[0][0] = 5000;
        this.scores[1][0] = 4000;
        this.scores[2][0] = 3000;
        this.names[0][1] = "\u5f20\u4e09";
        this.names[1][1] = "\u5f20\u4e94\u516d";
        this.names[2][1] = "\u674e\u65e0\u654c";
        this.scores[0][1] = 4224;
        this.scores[1][1] = 3890;
        this.scores[2][1] = 1999;
        this.names[0][2] = "\u8d75\u4e03";
        this.names[1][2] = "\u65e0\u540d";
        this.names[2][2] = "\u65e0\u540d";
        this.scores[0][2] = 5500;
        this.scores[1][2] = 4300;
        this.scores[2][2] = 3020;
    }

    /**
     * Created lazily on the first call, with its store name taken from GameConfig.
     */
    public static final ScoreBoard getInstance() {
        if (instance == null) {
            instance = new ScoreBoard(GameConfig.recordStoreName);
        }

        return instance;
    }

    public final void load() {
        try {
            this.openStore();
            // Rank r is read from record id r+1, the same order in which writeAllRecords added the
            // records to an empty store.
            if (this.store.getNumRecords() > 0) {
                for(int row = 0; row < this.names.length; ++row) {
                    // Each rank has its own try block: a bad record keeps the defaults for the
                    // fields not yet read, and the loop moves on to the next rank.
                    try {
                        byte[] record = this.store.getRecord(row + 1);
                        DataInputStream stream = new DataInputStream(new ByteArrayInputStream(record, 0, record.length));
                        this.scores[row][0] = stream.readInt();
                        this.names[row][0] = stream.readUTF();
                        this.scores[row][1] = stream.readInt();
                        this.names[row][1] = stream.readUTF();
                        this.scores[row][2] = stream.readInt();
                        this.names[row][2] = stream.readUTF();
                    } catch (RecordStoreNotOpenException e) {
                        e.printStackTrace();
                    } catch (InvalidRecordIDException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                this.writeAllRecords();
            }

            this.closeStore();
        } catch (Exception e) {
            System.out.println("读取记录的时候出现异常");
        }

    }

    /**
     * Ties rank above the existing entry. Example: mode 1 holds 4224, 3890, 1999. A score of 4000
     * takes rank 1, 3890 moves to rank 2 and 1999 is dropped. A score below all three changes
     * nothing and saves nothing.
     */
    public final void addScore(int score, String name, byte mode) {
        for(int rank = 0; rank < this.names.length; ++rank) {
            if (score >= this.scores[rank][mode]) {
                // Shift lower ranks down to make room
                for(int lower = this.names.length - 1; lower > rank; --lower) {
                    this.scores[lower][mode] = this.scores[lower - 1][mode];
                    this.names[lower][mode] = this.names[lower - 1][mode];
                }

                this.scores[rank][mode] = score;
                this.names[rank][mode] = name;
                this.save();
                return;
            }
        }

    }

    /**
     * Appends three new records with addRecord, so it suits only an empty store. The caller must
     * already have opened the store.
     */
    private void writeAllRecords() {
        for(int row = 0; row < this.names.length; ++row) {
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream(12);
                DataOutputStream stream = new DataOutputStream(buffer);
                stream.writeInt(this.scores[row][0]);
                stream.writeUTF(this.names[row][0]);
                stream.writeInt(this.scores[row][1]);
                stream.writeUTF(this.names[row][1]);
                stream.writeInt(this.scores[row][2]);
                stream.writeUTF(this.names[row][2]);
                stream.flush();
                stream.close();
                byte[] data = buffer.toByteArray();
                this.store.addRecord(data, 0, data.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Overwrites records 1 to 3 with setRecord. If they do not exist yet, the
     * InvalidRecordIDException is caught and printed for each row.
     */
    public final void save() {
        this.openStore();

        for(int row = 0; row < this.names.length; ++row) {
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream(12);
                DataOutputStream stream = new DataOutputStream(buffer);
                stream.writeInt(this.scores[row][0]);
                stream.writeUTF(this.names[row][0]);
                stream.writeInt(this.scores[row][1]);
                stream.writeUTF(this.names[row][1]);
                stream.writeInt(this.scores[row][2]);
                stream.writeUTF(this.names[row][2]);
                stream.flush();
                stream.close();
                byte[] data = buffer.toByteArray();
                this.store.setRecord(row + 1, data, 0, data.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.closeStore();
    }

    /**
     * Returns the live array, so any change made by a caller changes the table that save writes.
     */
    public final String[][] getNames() {
        return this.names;
    }

    public final int[][] getScores() {
        return this.scores;
    }

    private void openStore() {
        try {
            // The true argument creates the store if it does not exist.
            this.store = RecordStore.openRecordStore(this.recordName, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void closeStore() {
        if (this.store != null) {
            try {
                this.store.closeRecordStore();
            } catch (RecordStoreNotOpenException e) {
                e.printStackTrace();
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }

    }
}
