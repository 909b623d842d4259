// One fighter: health (0..100), pose (0..14, as FightCanvas draws them) and x, the feet.
final class FighterHud {
    GameState state;
    int n, health=100, pose, x, start_x;

    FighterHud(int n){this.n=n;}
}
