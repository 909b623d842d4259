// The player's record: bouts played and won.
final class MatchRecord {
    GameState state;
    int played, won;
}
