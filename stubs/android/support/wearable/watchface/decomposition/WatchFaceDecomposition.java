// Stands in for the wearable support library's WatchFaceDecomposition (android.support.wearable.watchface.decomposition).
package android.support.wearable.watchface.decomposition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A watch face cut into images, digit fonts and numbers, which the system can draw by itself in ambient mode. */
public class WatchFaceDecomposition {
    /** One part of a decomposition, with an id unique in it and a drawing order. */
    public interface Component {
        int getComponentId();

        int getZOrder();
    }

    private final List<ImageComponent> images;
    private final List<FontComponent> fonts;
    private final List<NumberComponent> numbers;

    private WatchFaceDecomposition(List<ImageComponent> images, List<FontComponent> fonts, List<NumberComponent> numbers) {
        this.images = Collections.unmodifiableList(images);
        this.fonts = Collections.unmodifiableList(fonts);
        this.numbers = Collections.unmodifiableList(numbers);
    }

    @Override
    public String toString() {
        return "WatchFaceDecomposition{images=" + images + ", fonts=" + fonts + ", numbers=" + numbers + "}";
    }

    public static class Builder {
        private final List<ImageComponent> images = new ArrayList<>();
        private final List<FontComponent> fonts = new ArrayList<>();
        private final List<NumberComponent> numbers = new ArrayList<>();

        public Builder addImageComponents(ImageComponent... components) {
            images.addAll(Arrays.asList(components));
            return this;
        }

        public Builder addFontComponents(FontComponent... components) {
            fonts.addAll(Arrays.asList(components));
            return this;
        }

        public Builder addNumberComponents(NumberComponent... components) {
            numbers.addAll(Arrays.asList(components));
            return this;
        }

        /** Checks that the component ids are unique and that each number's font is part of it. */
        public WatchFaceDecomposition build() {
            List<Integer> ids = new ArrayList<>();
            List<Component> all = new ArrayList<>();
            all.addAll(images);
            all.addAll(fonts);
            all.addAll(numbers);
            for (Component c : all) {
                if (ids.contains(c.getComponentId())) {
                    throw new IllegalArgumentException("Duplicate component id " + c.getComponentId());
                }
                ids.add(c.getComponentId());
            }
            for (NumberComponent n : numbers) {
                if (!fonts.contains(n.getFontComponent())) {
                    throw new IllegalArgumentException("Number component " + n.getComponentId() + " uses a font not in the decomposition");
                }
            }
            return new WatchFaceDecomposition(new ArrayList<>(images), new ArrayList<>(fonts), new ArrayList<>(numbers));
        }
    }
}
