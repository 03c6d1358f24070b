/*
 * Sizes a text sprite's font to fit a rectangle and draws the result. setBounds and setText call
 * fitTextSize, which grows an integer size from 9 while the measured text bounds stay inside
 * textArea, scaled by RenderDefaults.defaultSizeX/Y. When the size changes, fitTextSize updates
 * the paint and sets dirty. The next draw then rebuilds the texture through
 * TextSprite.renderTexture, derives anchor offsets and builds the model matrix in the static
 * shared matrices.
 */
package app.gl;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.Matrix;

/**
 * A class to create a sprite with a text mesh that can be sized to fit
 * inside a defined area
 */
public class AutoSizeTextSprite extends TextSprite {
	
	/**
	 * Area the text must fit inside; change it through setBounds so the size is refitted.
	 */
	public RectF textArea = new RectF();
	/**
	 * Scratch rectangles that measureBounds fills on each fitting step; afterwards they hold the
	 * last measured bounds.
	 */
	public Rect textBounds = new Rect();  
	public Rect upperBounds = new Rect();  
	
	public AutoSizeTextSprite() {
		super(18);
	}
	
	public AutoSizeTextSprite(Context context, String file) {
		super(context, file);
	}
	
	public void drawWhite() {
		draw(Colors.WHITE);
	}
	
	@Override
	public void setText(String str) {
		
		// A null argument never matches, because the inherited setText stores "" rather than null.
		if(this.text.equals(str)) {
			return;
		}
		
		super.setText(str);
		
		// Runs after super.setText so the new text is measured; empty text measures zero width,
		// which stops the loop at once and leaves size 9.
		fitTextSize();
	}

	@Override
	public void draw(float[] color) {
		
		if(!visible) {
			return;
		}
		
		// Paint bounds have a negative top above the baseline. For example, textTop -20 and
		// textBottom 4 give halfHeight -10, pad 2 and offsetY 10 - 2 = 8.
		if(this.dirty) {

			renderTexture();
			
			dirty = false;
			
			halfHeight = textTop * 0.5f;
			float pad = textBottom * 0.5f;
			float padLeft = textLeft * 0.5f;
			float padRight = textRight * 0.5f;
			
			halfWidth = textWidth * 0.5f;
						
			offsetX = -padLeft + padRight;
			offsetY = -halfHeight - pad;
	        
		}
		
        // matrices is static and shared by every sprite, so it is reset on each draw. The order
        // matters: the first rotation, then the anchor translation, then secondaryRotation about
        // the translated point, then scale.
        Matrix.setIdentityM(matrices.modelMatrix, 0);
        
        if(rotation != 0) {
            Matrix.setRotateM(rotationMatrix, 0, rotation, 0f, 0f, 1.0f);
            tempMatrix = matrices.modelMatrix.clone();
            Matrix.multiplyMM(matrices.modelMatrix, 0, tempMatrix, 0, rotationMatrix, 0);
        }
        
        // Right anchors subtract textWidth and centred-x anchors subtract halfWidth, so the chosen
        // edge or centre of the text lands on the position.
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
                
        Matrix.scaleM(matrices.modelMatrix, 0, this.worldWidth * scale, this.worldHeight * scale, 1.0f);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix,
				0, matrices.modelMatrix, 0);
		
        // A gradient is already drawn into the texture, so no colour is passed.
        if(useFillGradient) {
        	renderer.draw(model, matrices.mvpMatrix);
        }
        else {
        	renderer.draw(model, matrices.mvpMatrix, color);
        }
                
	}
	
	public void fitTextSize() {
		
		float desiredWidth = textArea.width() * RenderDefaults.defaultSizeX;
		float desiredHeight = textArea.height() * RenderDefaults.defaultSizeY;
		
		// textBound.height() does not act uniformly depending on the text being used, so
		// we compare bounds from an uppercase version of the text as well
		
		String upperStr = this.text.toUpperCase();
				
		// Sizes 10, 11 and up are tried in turn. If size 10 already fails, the result stays at 9,
		// so the size never drops below 9.
		int textSize = 9;		
		int iterations = 0;
		
		// grow the text size while it still fits into the text area
		while(true) {
			int nextSize = textSize + 1;
			measureBounds(this.text, nextSize, textBounds);		
			measureBounds(upperStr, nextSize, upperBounds);
			
			if(textBounds.width() <= 0 || textBounds.height() <= 0 || iterations >= 10000) {
				break;
			}
			iterations++;
			
			// The uppercase height minus its bottom checks cap height against desiredHeight. The
			// first size that is too wide or too tall is rejected.
			if(!(textBounds.width() <= desiredWidth) || !(upperBounds.height() - upperBounds.bottom <= desiredHeight)) {
				break;
			}
			textSize = nextSize;
		}
		
		// The paint and texture change only when the fitted size differs, so refitting to the same
		// size costs no re-render.
		if(this.textSize != textSize) {
			this.textSize = textSize;
			this.paint.setTextSize(textSize);
			this.dirty = true;
		}
		
	}
	
	public void setBounds(RectF bounds) {
		// RectF.equals compares coordinates, so passing equal bounds again skips the refit.
		if(!textArea.equals(bounds)) {
			textArea.set(bounds);
			fitTextSize();
		}
	}
}
