// The crowd's four flash lamps; type 0..2 is shown, 3 or more hidden.
final class SpriteSet {
    static final class Lamp {int x, y, type=3;}
    Lamp parts[]={new Lamp(),new Lamp(),new Lamp(),new Lamp()};
}
