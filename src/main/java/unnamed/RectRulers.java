/*
 * Groups four Rulers for the left, top, right and bottom edges, in one of two forms picked by
 * value. The String constructor sets value 1, keeps the name in source and builds four Rulers with
 * no backing source. The array constructor sets value 0, keeps the array in source and builds each
 * edge Ruler from the matching edge of every input. toString reads source back by value, and the
 * getters read the four fields.
 */
package unnamed;

import java.io.Serializable;

import kotlin.collections.ArraysKt;

public final class RectRulers {

    public final Ruler mLeft;

    public final Ruler mTop;

    public final Ruler mRight;

    public final Ruler mBottom;
    public final Serializable source;
    public final int value;

    /**
     * Each edge is collected in its own pass over the inputs. Left and right wrap a RulerSequence
     * and top and bottom a RulerArray. The last argument is 0 for left and top and 1 for right and
     * bottom. An empty input array yields four rulers over empty arrays.
     */
    public RectRulers(RectRulers[] rulers) {
        this.value = 0;
        this.source = rulers;
        int length = rulers.length;
        Ruler[] rulerArr = new Ruler[length];
        for (int i = 0; i < length; i++) {
            rulerArr[i] = ((RectRulers[]) this.source)[i].getLeft();
        }
        this.mLeft = new Ruler(1, new RulerSequence(rulerArr, 0));
        int length2 = ((RectRulers[]) this.source).length;
        Ruler[] rulerArr2 = new Ruler[length2];
        for (int i2 = 0; i2 < length2; i2++) {
            rulerArr2[i2] = ((RectRulers[]) this.source)[i2].getTop();
        }
        this.mTop = new Ruler(0, new RulerArray(rulerArr2, 0));
        int length3 = ((RectRulers[]) this.source).length;
        Ruler[] rulerArr3 = new Ruler[length3];
        for (int i3 = 0; i3 < length3; i3++) {
            rulerArr3[i3] = ((RectRulers[]) this.source)[i3].getRight();
        }
        this.mRight = new Ruler(1, new RulerSequence(rulerArr3, 1));
        int length4 = ((RectRulers[]) this.source).length;
        Ruler[] rulerArr4 = new Ruler[length4];
        for (int i4 = 0; i4 < length4; i4++) {
            rulerArr4[i4] = ((RectRulers[]) this.source)[i4].getBottom();
        }
        this.mBottom = new Ruler(0, new RulerArray(rulerArr4, 1));
    }

    /**
     * Both branches return the same field, so value never changes what the edge getters return.
     */
    public final Ruler getBottom() {
        switch (this.value) {
            case 0:
                return this.mBottom;
            default:
                return this.mBottom;
        }
    }

    public final Ruler getLeft() {
        switch (this.value) {
            case 0:
                return this.mLeft;
            default:
                return this.mLeft;
        }
    }

    public final Ruler getRight() {
        switch (this.value) {
            case 0:
                return this.mRight;
            default:
                return this.mRight;
        }
    }

    public final Ruler getTop() {
        switch (this.value) {
            case 0:
                return this.mTop;
            default:
                return this.mTop;
        }
    }

    @Override
    public final String toString() {
        switch (this.value) {
            case 0:
                // Value 0 joins the wrapped rectangles, each through its own toString, with prefix
                // innermostOf( and suffix ), via ArraysKt.D.
                return ArraysKt.D((RectRulers[]) this.source, null, "innermostOf(", ")", null, 57);
            default:
                // Value 1 casts source back to String, so it relies on the named constructor
                // having set it. A null name falls back to Object.toString; otherwise the output
                // is RectRulers(name).
                String str = (String) this.source;
                return str != null ? "RectRulers(" + str + ')' : super.toString();
        }
    }

    /**
     * Named form: the first Ruler argument is 1 for left and right and 0 for top and bottom, the
     * same as in the combined form, but no backing source is attached.
     */
    public RectRulers(String str) {
        this.value = 1;
        this.source = str;
        this.mLeft = new Ruler(1, null);
        this.mTop = new Ruler(0, null);
        this.mRight = new Ruler(1, null);
        this.mBottom = new Ruler(0, null);
    }
}
