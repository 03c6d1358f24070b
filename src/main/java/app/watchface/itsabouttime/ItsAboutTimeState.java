/*
 * Empty class with no fields or methods; it holds no state.
 */
package app.watchface.itsabouttime;

public class ItsAboutTimeState {
}
