package app.inject;

import app.complication.render.ComplicationRenderer;
import app.complication.render.ComplicationRendererMembersInjector;
import app.complication.render.ProgressRing;
import app.complication.render.ProgressRingMembersInjector;
import app.complication.render.ShadowImage;
import app.complication.render.ShadowImageInjector;
import app.complication.render.TextRenderer;
import app.complication.render.TextRendererMembersInjector;
import app.complication.render.TileIcon;
import app.complication.render.TileIconMembersInjector;
import app.gl.module.ColorProgramFactory;
import app.gl.module.ComplicationProgramFactory;
import app.gl.module.ImageRendererFactory;
import app.gl.module.ProgressRendererFactory;
import app.gl.module.TexturedShaderProgramFactory;
import app.gl.module.TileIconProgramFactory;
import app.render.ActivityInjector;
import app.render.RenderActivity;
import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.MultiBlendProgram;
import app.shader.ProgressRenderer;
import app.shader.TexturedShaderProgram;
import app.ui.progress.CircleProgressView;
import app.ui.progress.ProgressViewMembersInjector;
import app.watchface.CircleSprite;
import app.watchface.CircleSpriteMembersInjector;
import app.watchface.WatchFaceService;

/**
 * Holds the providers and member injectors, all wired once in the constructor.
 */
public final class AppComponent implements AppComponentApi {

    /**
     * Field initializers run before the constructor body, so this provider and
     * imageRendererProvider are already non-null when the injectors below receive them.
     */
    public e.a.a_2<ColorProgram> colorProgramProvider = d.b.a_2.a(ColorProgramFactory.INSTANCE);
    public d.b_2<CircleProgressView> progressViewInjector;
    public d.b_2<CircleSprite> circleSpriteInjector;
    public d.b_2<ShadowImage> shadowImageInjector;
    public e.a.a_2<ProgressRenderer> progressRendererProvider;
    public d.b_2<ProgressRing> progressRingInjector;
    public d.b_2<RenderActivity> renderActivityInjector;
    public e.a.a_2<ImageRenderer> imageRendererProvider = d.b.a_2.a(ImageRendererFactory.INSTANCE);
    public d.b_2<TextRenderer> textRendererInjector;
    public e.a.a_2<TexturedShaderProgram> texturedShaderProvider;
    public e.a.a_2<MultiBlendProgram> complicationProgramProvider;
    public d.b_2<ComplicationRenderer> complicationRendererInjector;
    public e.a.a_2<MultiBlendProgram> tileIconProgramProvider;
    public d.b_2<TileIcon> tileIconInjector;

    /**
     * The order matters. Each provider is assigned before the injector that takes it:
     * complicationProgramProvider before complicationRendererInjector, texturedShaderProvider and
     * progressRendererProvider before progressRingInjector, and tileIconProgramProvider before
     * tileIconInjector. Moving an injector earlier would hand it a null provider.
     */
    public AppComponent(Builder builder, AppModule appModule) {
        this.progressViewInjector =
                new ProgressViewMembersInjector(colorProgramProvider, imageRendererProvider);
        this.circleSpriteInjector = new CircleSpriteMembersInjector(colorProgramProvider);
        // Every ColorProgram consumer gets this same provider object.
        this.shadowImageInjector = new ShadowImageInjector(colorProgramProvider);
        this.renderActivityInjector = new ActivityInjector(imageRendererProvider);
        this.textRendererInjector = new TextRendererMembersInjector(colorProgramProvider);
        this.complicationProgramProvider = d.b.a_2.a(ComplicationProgramFactory.INSTANCE);
        this.complicationRendererInjector =
                new ComplicationRendererMembersInjector(
                        imageRendererProvider, complicationProgramProvider);
        this.texturedShaderProvider = d.b.a_2.a(TexturedShaderProgramFactory.INSTANCE);
        this.progressRendererProvider = d.b.a_2.a(ProgressRendererFactory.create());
        this.progressRingInjector =
                new ProgressRingMembersInjector(
                        colorProgramProvider, texturedShaderProvider, progressRendererProvider);
        this.tileIconProgramProvider = d.b.a_2.a(TileIconProgramFactory.INSTANCE);
        this.tileIconInjector = new TileIconMembersInjector(tileIconProgramProvider);
    }

    public static final class Builder {
        public Builder(AppModule appModule) {
        }
    }

    @Override
    public void inject(final WatchFaceService.WatchFaceEngine engine) {
        // the engine has no members to inject
        d.b.f_2.INSTANCE.a(engine);
    }
}
