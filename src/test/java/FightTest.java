import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the game in the headless emulator, stops its two threads and then drives it by hand:
// key codes as the emulator sends them, game ticks and paints. The first test reaches the menu,
// the last ends the MIDlet; each one between starts and ends on the menu.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FightTest {
    static FightMIDlet midlet;
    static FightCanvas canvas;
    static GameState state;

    @BeforeClass public static void start() throws Exception {
        Headless.main(new String[]{"--appclassloader","system","FightMIDlet"});
        for (int i=0;i<2000&&(midlet==null||midlet.state==null);i++) {
            Thread.sleep(5);
            if (MIDletBridge.getCurrentMIDlet() instanceof FightMIDlet) midlet=(FightMIDlet)MIDletBridge.getCurrentMIDlet();
        }
        canvas=midlet.canvas;state=midlet.state;
        canvas.keepRunning=false;
        Thread.sleep(300);
    }

    static void key(int code){canvas.keyPressed(code);canvas.keyReleased(code);}
    static void ticks(int n){for (int i=0;i<n;i++) state.tick();}
    static void paint(){canvas.paint(Image.createImage(128,160).getGraphics());}
    // Moves the highlight down to the item and opens it.
    static void open(int item) {
        while (canvas.menu_state.cursor!=item) key(-2);
        key(-5);
        paint();
    }

    @Test public void aStartReachesTheMenu() {
        int n=0;
        for (;canvas.y==1;n++) ticks(1);
        assertTrue(n>17&&n<=20);
        assertEquals(2,canvas.y);
        ticks(25);
        assertEquals(5,canvas.y);
        key(-5);
        assertEquals(3,canvas.y);
        key(-1);
        assertEquals(5,canvas.menu_state.cursor);
        key(56);key(-2);
        assertEquals(1,canvas.menu_state.cursor);
    }

    @Test public void instructionShowsTheImageThenTheKeys() {
        open(1);
        assertEquals(13,canvas.y);
        key(49);paint();
        assertEquals(12,canvas.y);
        assertEquals(MenuState.KEYS,canvas.font_renderer_obj.label_lines);
        key(49);
        assertEquals(3,canvas.y);
    }

    @Test public void soundTurnsOffAndOn() {
        open(2);
        assertEquals(19,canvas.y);
        assertEquals("sound",canvas.font_renderer_obj.menu_text);
        key(49);
        assertEquals(19,canvas.y);
        key(35);
        assertEquals(3,canvas.y);
        assertFalse(canvas.menu_state.soundOn);
        open(2);key(42);
        assertTrue(canvas.menu_state.soundOn);
        assertEquals(3,canvas.y);
    }

    @Test public void statsShowTheRecord() {
        open(3);
        assertEquals(27,canvas.y);
        key(49);
        assertEquals(3,canvas.y);
    }

    @Test public void aSavedRecordIsReadBack() {
        MatchRecord r=canvas.match_state_obj;
        r.played+=3;r.won+=2;r.save();
        MatchRecord again=new MatchRecord();
        assertEquals(r.played,again.played);
        assertEquals(r.won,again.won);
    }

    @Test public void aboutShowsItsLines() {
        open(4);
        assertEquals(20,canvas.y);
        assertEquals("about",canvas.font_renderer_obj.menu_text);
        key(49);
        assertEquals(3,canvas.y);
    }

    @Test public void zExitAsksThenEndsTheMidlet() {
        open(5);
        assertEquals(19,canvas.y);
        assertEquals("exit",canvas.font_renderer_obj.menu_text);
        key(35);
        assertEquals(3,canvas.y);
        open(5);key(42);
        assertNotSame(midlet,MIDletBridge.getCurrentMIDlet());
    }
}
