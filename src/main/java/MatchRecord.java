/*
 * Loads both counts once, in the constructor, from record 1 of the store named "stats", written as
 * two ints with played first. save writes the same two ints back in that order. Any failure is
 * printed, not thrown, so a failed first read leaves the counts at 0.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// The player's record, bouts played and won, kept in a record store so that it survives a restart.
final class MatchRecord {
    GameState state;
    int played, won;

    MatchRecord() {
        try {
            RecordStore rs=RecordStore.openRecordStore("stats",true);
            if (rs.getNumRecords()>0) {
                DataInputStream in=new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                played=in.readInt();won=in.readInt();
            }
            rs.closeRecordStore();
        } catch (Exception e) {e.printStackTrace();}
    }
    void save() {
        try {
            ByteArrayOutputStream b=new ByteArrayOutputStream();
            DataOutputStream out=new DataOutputStream(b);
            out.writeInt(played);out.writeInt(won);
            byte d[]=b.toByteArray();
            RecordStore rs=RecordStore.openRecordStore("stats",true);
            // An empty store gets the record added; after that, record 1 is overwritten in place,
            // so the store keeps one record.
            if (rs.getNumRecords()>0) rs.setRecord(1,d,0,d.length); else rs.addRecord(d,0,d.length);
            rs.closeRecordStore();
        } catch (Exception e) {e.printStackTrace();}
    }
}
