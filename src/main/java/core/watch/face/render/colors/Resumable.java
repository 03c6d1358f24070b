package core.watch.face.render.colors;

/**
 * A renderer whose animations can be paused and stopped with the engine.
 */
public interface Resumable
{
    void setPaused(boolean paused);

    void onStop();
}
