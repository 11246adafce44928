// Stand-in for Serene Seasons' season state (the real one is not available here).
package sereneseasons.api.season;

public interface ISeasonState {

    Season.SubSeason getSubSeason();
}
