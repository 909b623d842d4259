import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the game in the headless emulator, stops its two threads and then drives it by hand:
// key codes as the emulator sends them, and game ticks.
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

    @Test public void startsAndReachesTheMenu() {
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
}
