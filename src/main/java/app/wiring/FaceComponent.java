package app.wiring;

/**
 * FaceComponentImpl implements this; renderers cast AppContext.component to that class.
 */
public interface FaceComponent {
}
