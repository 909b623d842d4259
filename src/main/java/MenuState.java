// The main menu: its items, the highlighted one and the sound setting.
final class MenuState {
    String items[]={"new game","instruction","sound","stats","about","exit"};
    int cursor;
    boolean soundOn=true;
    GameState state;

    // Keys on the menu: up/2 and down/8 move the highlight, wrapping at either end.
    void onKey(int k) {
        if (k==11||k==2) cursor=(cursor+items.length-1)%items.length;
        else if (k==12||k==8) cursor=(cursor+1)%items.length;
    }
}
