// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.discovery;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Classes by annotation name; the start fills it by scanning the mod's classes. */
public class ASMDataTable {
    /**
     * Entries here record only a class and its annotation values, unlike FML's ASMData, which also
     * names the annotated field or method.
     */
    private final Map<String, Set<ASMData>> byAnnotation = new LinkedHashMap<>();

    public void addASMData(String annotationName, String className, Map<String, Object> annotationInfo) {
        byAnnotation.computeIfAbsent(annotationName, k -> new LinkedHashSet<>()).add(new ASMData(className, annotationInfo));
    }

    public Set<ASMData> getAll(String annotationName) {
        return byAnnotation.getOrDefault(annotationName, Collections.emptySet());
    }

    public static class ASMData {
        private final String className;
        private final Map<String, Object> annotationInfo;

        public ASMData(String className, Map<String, Object> annotationInfo) {
            this.className = className;
            this.annotationInfo = annotationInfo;
        }

        public String getClassName() {
            return className;
        }

        public Map<String, Object> getAnnotationInfo() {
            return annotationInfo;
        }
    }
}
