/*
 * Subclassing TypeToken with List<Genre> lets Gson deserialize each array element as a Genre.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Genre;
import com.caltalia.Tasks.GenreAssortmentTask;

import java.util.List;

public class GenreAssortmentTypeToken extends TypeToken<List<Genre>> {
    final GenreAssortmentTask task;

    public GenreAssortmentTypeToken(GenreAssortmentTask task) {
        this.task = task;
    }
}
