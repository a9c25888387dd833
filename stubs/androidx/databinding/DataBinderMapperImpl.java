// Stand-in for the androidx.databinding runtime, which no reachable registry serves: the root
// mapper that the build tool would generate in the app, merging the app's and its libraries' mappers.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /** Mappers of the app and its libraries, loaded by name so that one not yet written is skipped. */
    static final String[] MAPPERS = {
        "net.daum.android.tistoryapp.DataBinderMapperImpl",
        "com.kakao.keditor.plugin.DataBinderMapperImpl",
        "com.kakao.keditor.kfont.DataBinderMapperImpl",
        "com.kakao.editortracker.DataBinderMapperImpl",
    };

    /**
     * Unlike the generated mapper, a missing mapper class is skipped.
     */
    DataBinderMapperImpl() {
        for (String name : MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException absent) {
                // that part is not in this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }
}
