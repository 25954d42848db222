/*
 * Holds one immutable logo template and carries it between screens as a Parcelable. writeToParcel
 * writes the fields in a fixed order and the Parcel constructor reads them back in the same order
 * through the main constructor, so each field takes one value in both places. The boolean travels
 * as an int, 1 or 0.
 */
package com.pelnozo.esport.esportlogomaker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One logo template: its colors ("#RRGGBB"), the mascot image under assets/logo/, the title font
 * (path and file name under assets/), the layer order and the colors offered in the color lists.
 * It travels to TestActivity in the intent extra "logo".
 */
public class LogoList implements Parcelable {

    private final String backgroundColor, titleColor, strokeColor, outlineColor;
    private final String mascotImageName, fontPath, fontName;
    private final boolean isSwap;
    /**
     * An ArrayList rather than a List so it can be written with writeStringList and read back with
     * createStringArrayList.
     */
    private final ArrayList<String> mascotColors;

    public LogoList(String backgroundColor, String titleColor, String strokeColor, String outlineColor,
                    String mascotImageName, String fontPath, String fontName, boolean isSwap,
                    List<String> mascotColors) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.strokeColor = strokeColor;
        this.outlineColor = outlineColor;
        this.mascotImageName = mascotImageName;
        this.fontPath = fontPath;
        this.fontName = fontName;
        this.isSwap = isSwap;
        // Copies the caller's list, which must not be null. getMascotColors then hands out this
        // internal list itself.
        this.mascotColors = new ArrayList<>(mascotColors);
    }

    protected LogoList(Parcel in) {
        // The reads must stay in the order writeToParcel uses. Adding a field means adding it at
        // the same point in both, or every later value shifts into the wrong field.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readInt() == 1, in.createStringArrayList());
    }

    /**
     * Parcelable requires this; Android uses it to rebuild the object from the "logo" extra.
     */
    public static final Creator<LogoList> CREATOR = new Creator<LogoList>() {
        @Override
        public LogoList createFromParcel(Parcel in) {
            return new LogoList(in);
        }

        @Override
        public LogoList[] newArray(int size) {
            return new LogoList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backgroundColor);
        dest.writeString(titleColor);
        dest.writeString(strokeColor);
        dest.writeString(outlineColor);
        dest.writeString(mascotImageName);
        dest.writeString(fontPath);
        dest.writeString(fontName);
        // Only 1 reads back as true.
        dest.writeInt(isSwap ? 1 : 0);
        dest.writeStringList(mascotColors);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public String getOutlineColor() {
        return outlineColor;
    }

    public String getMascotImageName() {
        return mascotImageName;
    }

    public String getFontPath() {
        return fontPath;
    }

    public String getFontName() {
        return fontName;
    }

    public boolean getIsSwap() {
        return isSwap;
    }

    public List<String> getMascotColors() {
        // The internal list itself, not a copy, so changes made through it alter this template.
        return mascotColors;
    }
}
