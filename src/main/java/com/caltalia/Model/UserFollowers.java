/*
 * Carries a page of FollowUser entries with a skipped count and a reachedEnd flag. skipped starts
 * at 0, reachedEnd at false and users at null.
 */
package com.caltalia.Model;

import java.util.List;

public class UserFollowers {
    int skipped;
    boolean reachedEnd;
    List<FollowUser> users;

    public int getSkipped() { return skipped; }

    public void setSkipped(int skipped) { this.skipped = skipped; }

    public boolean isReachedEnd() { return reachedEnd; }

    public void setReachedEnd(boolean reachedEnd) { this.reachedEnd = reachedEnd; }

    public List<FollowUser> getUsers() { return users; }

    public void setUsers(List<FollowUser> users) { this.users = users; }
}
