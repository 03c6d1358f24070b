package app.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.opengl.Matrix;
import android.text.TextPaint;

import app.core.AppContext;
import app.inject.AppComponent;
import com.app.gl.graphics.Gradient;
import app.shader.ColorProgram;

/**
 * Class to create a sprite with a text mesh
 */
public class TextSprite {
	
	/**
	 * Holds the texture built from the current text. renderTexture releases its textures before
	 * replacing it.
	 */
	public Model model;
	public ColorProgram renderer;
	/**
	 * Shared by every sprite. Each draw overwrites modelMatrix and mvpMatrix, so draws must not
	 * interleave. projectionMatrix is only read here.
	 */
	public static final MatrixHolder matrices = new MatrixHolder(); 
           
	public String text = "";
	public boolean visible = false;
	/**
	 * Set by the setters. draw rebuilds the texture and the anchor offsets only while this is set.
	 */
	public boolean dirty = false;
	/**
	 * Upper limits applied to the measured text size in renderTexture, before padding is added.
	 */
	public int maxWidth = 500;
	public int maxHeight = 500;
	public float positionX = 0;
	public float positionY = 0;
	public float secondaryRotation = 0.0f;
	public float rotation = 0.0f;
	public float halfWidth, halfHeight, offsetX, offsetY;
	public float worldWidth;
	public float worldHeight;
    
    public float[] rotationMatrix = new float[16];
    public float[] tempMatrix = new float[16];
    
	public int textSize = 18;
	public boolean useFillGradient = false;
	public boolean useStrokeGradient = false; 
	
	public float letterSpacing = 0f;
	
	public Gradient fillGradient = new Gradient(Gradient.GradientDirection.VERTICAL, new int[] {Color.DKGRAY, Color.WHITE}, null);
	public Gradient strokeGradient = new Gradient(Gradient.GradientDirection.VERTICAL, new int[] {Color.DKGRAY, Color.WHITE}, null);
	
	/**
	 * A fully opaque alpha is lowered to 0xFE when the shadow is drawn.
	 */
	public int shadowColor = 0xCC000000; // ARGB hex value
	public boolean fillEnabled = true;
	public boolean strokeEnabled = false;
	public float strokeWidth = 1;
	public boolean shadowEnabled = false;
	public float shadowRadius = 2;
	public float shadowDx = 0;
	public float shadowDy = 1;
	
	/**
	 * Text bounds from getTextBounds, scaled by RenderDefaults.defaultScaleY. They are relative to
	 * the baseline, so textTop is negative for glyphs above it.
	 */
	public float textWidth = 0;
	public float textLeft = 0;
	public float textBottom = 0;
	public float textTop = 0;
	public float textRight = 0;
	
	public float scale = 1f;
	
	public static enum Alignment {
		UpperLeft,
		UpperRight,
		LowerLeft,
		LowerRight,
		CenterXBottom,
		CenterXTop,
		CenterXY,
		CenterYLeft,
		CenterYRight
	}
	
	public Alignment anchor = Alignment.CenterXBottom;
	
	public TextPaint paint;

	/**
	 * Create a TextSprite with the specified text size
	 * @param textSize The size of the text
	 */
	public TextSprite(int textSize) {
		
		// Injection runs before setTypeface, which creates the paint. Every method that uses paint
		// relies on a constructor having finished.
		AppComponent appComponent = (AppComponent) AppContext.appComponent;
    	appComponent.textSpriteInjector.injectMembers(this);
    	
		setTypeface(Typeface.DEFAULT, textSize);
		
	}
	
	/**
	 * Create a TextSprite with the default text size
	 */
	public TextSprite() {
		this(18);
	}
	
	/**
	 * Create a TextSprite with a typeface loaded from the specified file
	 * @param context Context used to load the asset
	 * @param file The filename of the typeface
	 */
	public TextSprite(Context context, String file) {
		
		AppComponent appComponent = (AppComponent) AppContext.appComponent;
    	// This constructor injects through appComponent.inject instead of textSpriteInjector.
    	appComponent.inject(this);
    	
		setTypeface(Typeface.createFromAsset(context.getAssets(), file), 18);
		
	}
	
	/**
	 * Draw the TextSprite
	 * @param color Color used when no fill gradient is applied
	 */
	public void draw(float[] color) {
		
		// A hidden sprite keeps dirty set, so its texture is built on the first visible draw.
		if(!visible) {
			return;
		}
		
		if(this.dirty) {

			renderTexture();
			
			dirty = false;
			
			// Example: textTop -20, textBottom 4, textLeft 2, textRight 102 give halfHeight -10,
			// offsetY 10 - 2 = 8, and offsetX -1 + 51 = 50.
			halfHeight = textTop * 0.5f;
			float pad = textBottom * 0.5f;
			float padLeft = textLeft * 0.5f;
			float padRight = textRight * 0.5f;
			
			halfWidth = textWidth * 0.5f;
						
			offsetX = -padLeft + padRight;
			offsetY = -halfHeight - pad;
	        
		}
		
        // Order matters. With these post-multiplies, a vertex is scaled, then turned by
        // secondaryRotation about the quad's own origin, then moved to the anchor point, then
        // turned by rotation about the world origin.
        Matrix.setIdentityM(matrices.modelMatrix, 0);
        
        if(rotation != 0) {
            Matrix.setRotateM(rotationMatrix, 0, rotation, 0f, 0f, 1.0f);
            // multiplyMM must not write into one of its inputs, so the current matrix is copied
            // first.
            tempMatrix = matrices.modelMatrix.clone();
            Matrix.multiplyMM(matrices.modelMatrix, 0, tempMatrix, 0, rotationMatrix, 0);
        }
        
        // The anchor decides which point of the text sits on (positionX, positionY), shifting by
        // full or half of textWidth and textTop.
        switch(anchor) {
        case UpperLeft:
        	Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX, positionY + offsetY + textTop, 0f);
        	break;
        case UpperRight:
        	Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - textWidth, positionY + offsetY + textTop, 0f);
        	break;
        case LowerLeft:
        	Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX, positionY + offsetY, 0f);
        	break;
        case LowerRight:
        	Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - textWidth, positionY + offsetY, 0f);
        	break;
        case CenterXBottom:
        	Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - halfWidth, positionY + offsetY, 0f);
        	break;
        case CenterXTop:
        	Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - halfWidth, positionY + offsetY + textTop, 0f);
        	break;
        case CenterYLeft:
        	Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX, positionY + offsetY + halfHeight, 0f);           	
        	break;
        case CenterYRight:
        	Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - textWidth, positionY + offsetY + halfHeight, 0f);
        	break;
        case CenterXY:
        default:
        	Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - halfWidth, positionY + offsetY + halfHeight, 0f);            	
        }
		
        if(secondaryRotation != 0) {
            Matrix.setRotateM(rotationMatrix, 0, secondaryRotation, 0f, 0f, 1.0f);
            tempMatrix = matrices.modelMatrix.clone();
            Matrix.multiplyMM(matrices.modelMatrix, 0, tempMatrix, 0, rotationMatrix, 0);
        }
                
        // worldWidth and worldHeight include the bitmap padding; scale multiplies both.
        Matrix.scaleM(matrices.modelMatrix, 0, this.worldWidth * scale, this.worldHeight * scale, 1.0f);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix,
				0, matrices.modelMatrix, 0);
		
        // A gradient is already baked into the texture, so color is ignored here.
        if(useFillGradient) {
        	renderer.draw(model, matrices.mvpMatrix);
        }
        else {
        	renderer.draw(model, matrices.mvpMatrix, color);
        }
                
	}
	
	/**
	 * Rasterizes text into a new bitmap and swaps in a model built from it. Empty text returns
	 * early, keeping the previous model and world size.
	 */
	public final void renderTexture() {
		
		// don't render anything if there is no text
		if(isEmpty()) {
			return;
		}
		
		String str = text;
		
		Rect bounds = new Rect();  	
		
		String renderString = str;
	    
		paint.getTextBounds(renderString, 0, renderString.length(), bounds);	    
		
	    int width = bounds.width();			       
	    int height = bounds.height();
	    
	    int left = (int) bounds.left; 
	    int bottom = (int) bounds.bottom; 
	    int top = (int) bounds.top; 
	    int right = (int) bounds.right; 
	    
	    float paddingX = 1;
	    float paddingY = 1;

	    if(shadowEnabled) {
	    	// Padding must hold the blur and its offset. Example: radius 2, dx 0, dy 1 gives 2 + 1
	    	// + 1 = 4 pixels on each side.
	    	paddingX = shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy)) + 1;
	        paddingY = paddingX;
	    }
		
		textWidth = width * RenderDefaults.defaultScaleY;
		textLeft = left * RenderDefaults.defaultScaleY;
		textBottom = bottom * RenderDefaults.defaultScaleY;
		textTop = top * RenderDefaults.defaultScaleY;
		textRight = right * RenderDefaults.defaultScaleY;
		        
        // Clamping to at least 1 keeps createBitmap from getting a zero size. Padding is added
        // after the clamp, and the compound assignment truncates it to int. Example: width 100
        // with padding 4 gives 108.
        int textureHeight = AppContext.clamp(height, 1, this.maxHeight);
        textureHeight += (2 * paddingY);
        
        int textureWidth = AppContext.clamp(width, 1, this.maxWidth);
        textureWidth += (2 * paddingX);
        
		Bitmap textBitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
		
		Canvas textCanvas = new Canvas(textBitmap);
		
		// the text is only drawn if it fits into the texture
		if(width <= textureWidth) {

		    if(shadowEnabled) {
		    	// A transparent paint color means only the shadow shows in this pass. The fill and
		    	// stroke passes draw over it.
		    	paint.setColor(0x00FFFFFF);
		    	
		    	int localShadowColor = shadowColor;
		    	// Only a fully opaque shadow color is changed; every other alpha passes through as
		    	// given.
		    	if((localShadowColor &  0xFF000000) == 0xFF000000) {
		    		localShadowColor = (localShadowColor & 0x00FFFFFF) | 0xFE000000;
		    	}

		    	if(strokeEnabled) {
		        	paint.setStyle(fillEnabled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
		    	}
		    	else {
		        	paint.setStyle(Paint.Style.FILL);
		    	}

		        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, localShadowColor);

		        paint.setShader(null);
		        
		    	drawTextLine(renderString, bottom, left, paddingX, textureHeight, textCanvas, paint);

		        // Cleared so the fill and stroke passes carry no shadow.
		        paint.clearShadowLayer();
		    }
		    
		    if(fillEnabled) {
		    	paint.setColor(Color.WHITE);
		        paint.setStyle(Paint.Style.FILL);
		    	
		        if(useFillGradient && fillGradient != null) {
					// The gradient spans the text bounds in pixels. Example: width 100, height 20
					// and a direction running from y 0 to y 1 give a gradient from y 0 to y 20.
					paint.setShader(new LinearGradient(width * fillGradient.direction.startX, height * fillGradient.direction.startY,
							width * fillGradient.direction.endX, height * fillGradient.direction.endY, fillGradient.colors, fillGradient.stops,
							Shader.TileMode.CLAMP));
		        }
		        else {
					paint.setShader(null);    	
		        }
		        
		    	drawTextLine(renderString, bottom, left, paddingX, textureHeight, textCanvas, paint);
		    }
		    
		    if(this.strokeEnabled) {
		    	paint.setColor(Color.WHITE);
		        paint.setStyle(Paint.Style.STROKE);
		        paint.setStrokeWidth(strokeWidth);
		        

		        if(useStrokeGradient && strokeGradient != null) {
					paint.setShader(new LinearGradient(width * strokeGradient.direction.startX, height * strokeGradient.direction.startY,
							width * strokeGradient.direction.endX, height * strokeGradient.direction.endY, strokeGradient.colors, strokeGradient.stops,
							Shader.TileMode.CLAMP));  	
		        }
		        else {
		        	paint.setShader(null);
		        }

	        	drawTextLine(renderString, bottom, left, paddingX, textureHeight, textCanvas, paint);
		    }
		}
	    
	    // The old textures are deleted before the reference is lost; nothing else frees them.
	    Model.release(model);
	    
		model = TextureFactory.fromBitmap(textBitmap);
		
		// World size follows the padded bitmap, not the text bounds.
		this.worldWidth = textBitmap.getWidth() * RenderDefaults.defaultScaleY;
		this.worldHeight = textBitmap.getHeight() * RenderDefaults.defaultScaleY;
        
	}
	
	/**
	 * Get the width of the given string using the specified text size
	 * @param renderString The string to measure
	 * @param textSize Font size to use
	 * @return The width of the text
	 */
	public float measureWidth(String renderString, int textSize) {
		// The paint size is changed only for this measurement and then restored to textSize.
		paint.setTextSize(textSize);
		float width = paint.measureText(renderString);
		paint.setTextSize(this.textSize);
		return width;
	}
	
	/**
	 * Wrap text to fit within the specified width. The text will be reduced to fit into the
	 * requested width
	 * @param desiredWidth
	 * @param multiLine Whether to append an ellipsis where the text is cut
	 * @return The remaining string
	 */
	public String wrapText(float desiredWidth, boolean multiLine) {
		// Keeps as much of text as fits in desiredWidth, re-rendering after each word, and returns
		// whatever did not fit.
		StringBuilder remainder = new StringBuilder();
		StringBuilder word = new StringBuilder();  	
		StringBuilder output = new StringBuilder();
		boolean addedEllipsis = false;
		
		// The lookbehind keeps each space on the word before it: "a b" splits into "a " and "b".
		String[] wordArray = text.split("(?<= )");  	
		
		float width = 0;
		
		for(int i = 0; i < wordArray.length; i++) {
			String str = wordArray[i];
			float nextWidth = width + measureWidth(str, this.textSize);
			if(nextWidth > desiredWidth) {
				
				// the word does not fit after the existing text, return the remaining words
				if(width > 0) {	  		
					
					if(multiLine && !addedEllipsis) {
						setText(output.append("...").toString());
						renderTexture();
					}			
					
					// append remaining words to remainder
					while(i < wordArray.length) {
						remainder.append(wordArray[i]);
						i++;
					}
					
					remainder.insert(0, word);
					
					return remainder.toString();
				}
				
				// the first word is too long, trim it
				int iterator = str.length() - 1;
				
				while(measureWidth(str, this.textSize) > desiredWidth && iterator >= 0) {
					
					word.insert(0, str.charAt(iterator));
					
					if(multiLine && !addedEllipsis) {
						str = str.substring(0, iterator) + "...";
					}
					else {
						str = str.substring(0, iterator);
					}
					
					iterator--;
				}
				
				setText(str);
				
				for(int j = i + 1; j < wordArray.length; j++) {
					word.append(wordArray[j]);
				}
				return word.toString();
			}
			else {
				
				// we are too close to the edge to add another word, add an ellipsis
				if(multiLine && measureWidth(output + str + "...", this.textSize) >= desiredWidth) {
					
					String trimmed = str; 				
					while(measureWidth(output + trimmed + "...", this.textSize) > desiredWidth
							&& trimmed.length() > 0) {
						trimmed = trimmed.substring(0, trimmed.length() - 1);
					}
					
					// On the last word, trimming only one character keeps the whole word, with no
					// ellipsis.
					if(i == wordArray.length - 1 && trimmed.length() == str.length() - 1) {
						output.append(str);
						addedEllipsis = false;
					}
					else {
						output.append(trimmed);
						output.append("...");
						word.append(str.substring(trimmed.length()));
						addedEllipsis = true;
					}
				}
				else {
					output.append(str);
				}
			}

			String outputString = output.toString();
			setText(outputString);
			renderTexture();

			// The measured width is truncated to an int before the next comparison.
			width = (int) measureWidth(text, this.textSize);
		}
		return remainder.insert(0, word).toString();
	}
	
	public void setLetterSpacing(float spacing) {
		// Only a real change marks the texture dirty.
		if(letterSpacing != spacing) {
			letterSpacing = spacing;			
			paint.setLetterSpacing(letterSpacing);	
			this.dirty = true;
        }
	}

	/**
	 * Set the font from an asset filename
	 * @param context Application context
	 * @param filename Name of the file containing the font
	 */
	public void setFont(Context context, String filename) {
		setTypeface(Typeface.createFromAsset(context.getAssets(), filename), this.textSize);
	}
	
	/**
	 * Set the typeface of the font
	 * @param typeface Typeface to use
	 * @param size Font size
	 */
	public void setTypeface(Typeface typeface, int size) {
		
		// The paint is replaced; only the letter spacing is carried over from the previous paint.
		this.paint = new TextPaint();
		
		paint.setAntiAlias(true);
	    paint.setTypeface(typeface);			       
	    paint.setTextSize(size);
	    this.textSize = size;
	    paint.setSubpixelText(true);
	    paint.setLetterSpacing(letterSpacing);
	    
	    this.dirty = true;
	}
	
	/**
	 * Set the gradient used to fill the font
	 * @param gradient The fill gradient, ignored if null
	 */
	public void setFillGradient(Gradient gradient) {
        // A null gradient is ignored. An equal gradient causes no redraw, and a new one redraws
        // only while the fill gradient is in use.
        if(gradient != null && !fillGradient.equals(gradient)) {
        	fillGradient = gradient;  
            if(useFillGradient) {
            	this.dirty = true;
            }
        }
	}
	
	/**
	 * Set the TextSprite's text
	 * @param str The text
	 */
	public void setText(String str) {
		
		// Null or empty text hides the sprite without marking it dirty, so the old texture stays
		// in the model.
		if(str == null || str.length() == 0) {
			visible = false;
			this.text = "";			
		}
		else {
			visible = true;
			if(!str.equals(this.text)) {
				this.text = str;
				this.dirty = true;
			}
		}
	}
	
	public boolean isEmpty() {
		return text == null || text.length() == 0;
	}
	
	/**
	 * x shifts by -left so the glyph's left edge lands at paddingX. The bounds bottom is placed
	 * paddingX above the bitmap bottom; renderTexture always passes equal horizontal and vertical
	 * padding.
	 */
	public final void drawTextLine(String text, int bottom, int left, float paddingX, int textureHeight, Canvas textCanvas, TextPaint paint) {
		textCanvas.drawText(text, paddingX - left, textureHeight - bottom - paddingX, paint);
	}
	
	/**
	 * Does nothing for null text or a null rect. The paint size is restored to textSize
	 * afterwards.
	 */
	public void measureBounds(String text, int size, Rect outRect) {
		if(text != null && outRect != null) {			
			paint.setTextSize(size);
			paint.getTextBounds(text, 0, text.length(), outRect);	
			paint.setTextSize(this.textSize);	
		}
	}
	
	/**
	 * Set whether to use the fill gradient to fill the font
	 * @param useFillGradient True for gradient, false for solid color
	 */
	public void setUseFillGradient(boolean useFillGradient) {
        // The gradient is baked into the texture, so switching it on or off forces a re-render.
        if(this.useFillGradient != useFillGradient) {
        	this.useFillGradient = useFillGradient;
        	this.dirty = true;
        }
	}
	
}
