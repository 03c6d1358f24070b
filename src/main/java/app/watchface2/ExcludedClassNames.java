package app.watchface2;

/**
 * Holds class-name substrings; a service whose class name contains any entry counts as excluded.
 */
public final class ExcludedClassNames {

    // Empty list: no watch face class is excluded. CommonWatchFaceService.isInExcludedList
    // checks its own class name against these entries.
    public static final String[] excludedNames =
            {};
}
