package app.category;

/**
 * Stub face list callback that does nothing.
 * 
 */
public class EmptyFaceListCallback implements SavedFacesActivity2.FaceListCallback
{
}
