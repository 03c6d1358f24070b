/*
 * Enum of five constants naming kinds of watch component.
 */
package app.watch;

public enum WatchComponent {
    Complication,
    MicroApp,
    Notification,
    Settings,
    Watchface
}
