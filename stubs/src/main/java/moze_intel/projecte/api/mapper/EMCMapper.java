// Stand-in for ProjectE's mapper annotation (the real one is not available here).
package moze_intel.projecte.api.mapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class ProjectE constructs and runs as an EMC mapper. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EMCMapper {
}
