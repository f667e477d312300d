package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Tasks.UserInfoTask;

/**
 * Subclass so Gson can read CaltaliaUser at runtime.
 */
public class UserInfoTypeToken extends TypeToken<CaltaliaUser> {
    final UserInfoTask task;

    public UserInfoTypeToken(UserInfoTask task) {
        this.task = task;
    }
}
