package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Tasks.MyLibraryTask;

import java.util.List;

/**
 * Subclass keeps List<CaltaliaCollection> past erasure for Gson element typing.
 */
public class LibraryCollectionsTypeToken extends TypeToken<List<CaltaliaCollection>> {
    final MyLibraryTask task;

    public LibraryCollectionsTypeToken(MyLibraryTask task) {
        this.task = task;
    }
}
