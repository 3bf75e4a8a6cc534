// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class TeamServiceObserver {
    /** Teams created, joined or changed. */
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        NimServer.observe(NimServer.get().teamUpdateObservers, observer, register);
    }

    /** A team the logged-in account left, was removed from, or that was dismissed. */
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        NimServer.observe(NimServer.get().teamRemoveObservers, observer, register);
    }
}
