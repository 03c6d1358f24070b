package app.wiring;

/**
 * FaceComponentImpl implements this; renderers cast AppContext.faceComponent to that class.
 */
public interface FaceComponent {
}
