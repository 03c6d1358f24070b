/*
 * An empty class, passed to the FaceComponentImpl and Builder constructors.
 */
package app.wiring;

public class AppModule {
}
