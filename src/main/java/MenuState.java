// The main menu: its items, the highlighted one and the sound setting.
final class MenuState {
    static final String ABOUT[]={"a boxing game","for 128x160 phones","three rounds","or a knockout"};
    static final String KEYS[]={"4/6 walk","1 jab","3 straight","2/up uppercut","5 hook",
        "8/down low blow","9 block","7 dodge","left soft pause","right soft leave"};
    String items[]={"new game","instruction","sound","stats","about","exit"};
    int cursor;
    boolean soundOn=true;
    GameState state;

    // Keys on the menu (3) and on the screens it opens (12, 13, 19, 20, 27).
    void onKey(int k) {
        FightCanvas c=state.canvas;
        FontRenderer f=c.font_renderer_obj;
        switch (c.screen) {
        case 3:
            // Up/2 and down/8 move the highlight, wrapping at either end; select/5/left soft opens.
            if (k==11||k==2) cursor=(cursor+items.length-1)%items.length;
            else if (k==12||k==8) cursor=(cursor+1)%items.length;
            else if (k==10||k==5||k==15) {
                c.y_count=0;
                switch (cursor) {
                case 0: c.transition(3,6);break;
                case 1: c.transition(3,13);break;
                case 2: f.menu_text="sound";f.label_lines=new String[]{"sound on?"};c.transition(3,19);break;
                case 3: c.transition(3,27);break;
                case 4: f.menu_text="about";f.label_lines=ABOUT;c.transition(3,20);break;
                case 5: f.menu_text="exit";f.label_lines=new String[]{"quit game?"};c.transition(3,19);break;
                }
            }
            break;
        case 13: c.y_count=0;f.label_lines=KEYS;c.transition(13,12);break;
        case 19:
            // * says yes and # no: to "sound on?" both set the sound, to "quit game?" yes ends it.
            if (k!=17&&k!=18) return;
            if (cursor==5&&k==17) {state.midlet.destroyApp(true);state.midlet.notifyDestroyed();return;}
            if (cursor==2) {soundOn=k==17;if (soundOn) c.playSound(1); else c.stopSound(1);}
            c.y_count=0;c.transition(19,3);break;
        default: c.y_count=0;c.transition(c.screen,3);
        }
    }
}
