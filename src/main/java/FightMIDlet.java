import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The start: creates the canvas and the game state, joins them, starts both threads and shows
// the canvas.
public final class FightMIDlet extends MIDlet {
    FightCanvas canvas;
    GameState state;

    protected void startApp() {
        if (canvas==null) {
            canvas=new FightCanvas();
            state=new GameState(this);
            canvas.setState(state);
            canvas.startThread();
            new Thread(state).start();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }
    protected void pauseApp() {}
    protected void destroyApp(boolean unconditional) {
        canvas.keepRunning=false;
        canvas.stopSound(1);canvas.stopSound(2);canvas.stopSound(3);
    }
}
