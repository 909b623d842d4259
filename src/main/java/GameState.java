// The game thread: a tick every 80 ms drives the screens that paint does not drive, and the keys
// (game key ids from FightCanvas.mapKey) move the screens on.
final class GameState implements Runnable {
    FightCanvas canvas;
    Match match=new Match();
    FightMIDlet midlet;

    GameState(FightMIDlet midlet){this.midlet=midlet;}

    public void run() {
        while (canvas.keepRunning) {
            tick();
            try{Thread.sleep(80L);}catch(InterruptedException e){}
        }
    }

    synchronized void tick() {
        FightCanvas c=canvas;
        switch (c.y) {
        case 1: if (++c.y_count==20) {c.y_count=0;c.transition(1,2);} break;
        case 2: if (++c.y_count==25) {c.y_count=0;c.startGame();} break;
        case 5: c.y_count++; break;
        }
    }

    synchronized void onKeyPressed(int k) {
        FightCanvas c=canvas;
        switch (c.y) {
        case 2: c.y_count=0;c.startGame();break;
        case 5: c.y_count=0;c.transition(2,3);break;
        case 3:case 12:case 13:case 19:case 20:case 27: c.menu_state.onKey(k);break;
        }
    }

    synchronized void onKeyReleased(int k) {}
}
