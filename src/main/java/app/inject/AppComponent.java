/*
 * Wires GL shader programs into renderer objects by building one provider per program and one
 * members injector per renderer type, each injector holding the providers it fills fields from.
 * Providers are wrapped in DoubleCheck, which creates the value on first get and returns that same
 * value afterwards, so injectors sharing a provider share one program. The constructor builds
 * everything up front. The public injector fields and the inject methods are how callers, such as
 * the ShadowImage constructor, fill an object.
 */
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
import app.gl.AnimatedSprite;
import app.gl.AnimatedSpriteInjector;
import app.gl.ShapeRendererInjector;
import app.gl.Sprite;
import app.gl.Sprite2;
import app.gl.SpriteMembersInjector;
import app.gl.TextMesh;
import app.gl.TextMeshInjector;
import app.gl.TextSprite;
import app.gl.TextSpriteMembersInjector;
import app.gl.module.ColorProgramModule;
import app.gl.module.ImageRendererModule;
import app.gl.module.MultiBlendProgramModule;
import app.gl.module.ProgressRendererModule;
import app.gl.module.TexturedShaderProgramFactory;
import app.render.ActivityInjector;
import app.render.MatrixHolder;
import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.MultiBlendProgram;
import app.shader.ProgressRenderer;
import app.shader.ShaderProvider;
import app.shader.TexturedShaderProgram;
import app.ui.progress.CircleProgressView;
import app.ui.progress.ProgressViewMembersInjector;
import app.watchface.CircleSprite;
import app.watchface.CircleSpriteMembersInjector;
import app.watchface.WatchFaceService;
import app.wiring.AppModule;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AppComponent implements AppComponentApi {

    /**
     * Assigned at declaration, because field initialisers run before the constructor body that
     * passes this provider to most injectors.
     */
    public Provider<ColorProgram> colorProgramProvider = DoubleCheck.provider(ColorProgramModule.INSTANCE);
    public MembersInjector<CircleProgressView> progressViewInjector;
    public MembersInjector<CircleSprite> circleSpriteInjector;
    public MembersInjector<ShadowImage> shadowImageInjector;
    public Provider<ProgressRenderer> progressRendererProvider;
    public MembersInjector<ProgressRing> progressRingInjector;
    public MembersInjector<MatrixHolder> renderActivityInjector;
    /**
     * Initialised at declaration for the same reason; the progress view and activity injectors
     * take it in the constructor.
     */
    public Provider<ImageRenderer> imageRendererProvider = DoubleCheck.provider(ImageRendererModule.INSTANCE);
    public MembersInjector<TextRenderer> textRendererInjector;
    public Provider<TexturedShaderProgram> texturedShaderProvider;
    public Provider<MultiBlendProgram> complicationProgramProvider;
    public MembersInjector<ComplicationRenderer> complicationRendererInjector;
    public Provider<MultiBlendProgram> tileIconProgramProvider;
    public MembersInjector<TileIcon> tileIconInjector;
    public Provider<MultiBlendProgram> textProgramProvider;
    public MembersInjector<Sprite> shapeRendererInjector;
    public MembersInjector<Sprite2> spriteInjector;
    public MembersInjector<AnimatedSprite> animatedSpriteInjector;
    public MembersInjector<TextSprite> textSpriteInjector;
    public MembersInjector<TextMesh> textMeshInjector;

    /**
     * Each injector captures provider references when it is built. Every provider must therefore
     * be assigned earlier in this body or at declaration, and moving an injector above its
     * provider would hand it null.
     */
    public AppComponent(Builder builder, AppModule appModule) {
        this.progressViewInjector =
                new ProgressViewMembersInjector(colorProgramProvider, imageRendererProvider);
        this.circleSpriteInjector = new CircleSpriteMembersInjector(colorProgramProvider);
        // ShadowImage gets colorProgramProvider, so it draws with the same cached ColorProgram as
        // the sprites, circle sprites and text renderer.
        this.shadowImageInjector = new ShadowImageInjector(colorProgramProvider);
        this.renderActivityInjector = new ActivityInjector(imageRendererProvider);
        this.textRendererInjector = new TextRendererMembersInjector(colorProgramProvider);
        // This provider, tileIconProgramProvider and textProgramProvider wrap the same module in
        // three separate DoubleCheck wrappers. Each caches on its own, so the complication
        // renderer, the tile icons and the text or shape objects do not share one cached program.
        this.complicationProgramProvider = DoubleCheck.provider(MultiBlendProgramModule.INSTANCE);
        this.complicationRendererInjector =
                new ComplicationRendererMembersInjector(
                        imageRendererProvider, complicationProgramProvider);
        this.texturedShaderProvider = DoubleCheck.provider(TexturedShaderProgramFactory.INSTANCE);
        this.progressRendererProvider = DoubleCheck.provider(ProgressRendererModule.create());
        this.progressRingInjector =
                new ProgressRingMembersInjector(
                        colorProgramProvider, texturedShaderProvider, progressRendererProvider);
        this.tileIconProgramProvider = DoubleCheck.provider(MultiBlendProgramModule.INSTANCE);
        this.tileIconInjector = new TileIconMembersInjector(tileIconProgramProvider);
        this.textProgramProvider = DoubleCheck.provider(MultiBlendProgramModule.INSTANCE);
        this.shapeRendererInjector = new ShapeRendererInjector(colorProgramProvider, textProgramProvider);
        this.spriteInjector = new SpriteMembersInjector(colorProgramProvider);
        this.animatedSpriteInjector = new AnimatedSpriteInjector(colorProgramProvider);
        // ShaderProvider::new is not wrapped in DoubleCheck, so each get on it builds a new
        // ShaderProvider.
        this.textSpriteInjector = new TextSpriteMembersInjector(colorProgramProvider, ShaderProvider::new);
        this.textMeshInjector = new TextMeshInjector(colorProgramProvider, textProgramProvider);
    }

    public static final class Builder {
        public Builder(AppModule appModule) {
        }
    }

    @Override
    public void inject(final WatchFaceService.WatchFaceEngine engine) {
        // the engine has no members to inject
        MembersInjectors.noOp().injectMembers(engine);
    }

    /**
     * Both inject methods only delegate to the matching injector field, which the constructor has
     * already set.
     */
    public void inject(AnimatedSprite sprite) {
        animatedSpriteInjector.injectMembers(sprite);
    }

    public void inject(TextSprite sprite) {
        textSpriteInjector.injectMembers(sprite);
    }
}
