package com.zalrotec.dev.sisa.Model;

import java.io.Serializable;

/**
 * Serializable menu entry holding a label, an int image value, a class name string and a
 * visibility flag, all set by its single constructor.
 */
public class Menu implements Serializable {
    public String Name;
    public int Img;
    public String ClassName;
    public boolean IsShow;

    public Menu(String Name, int Img, String ClassName, boolean IsShow) {
        this.Name = Name;
        this.Img = Img;
        this.ClassName = ClassName;
        this.IsShow = IsShow;
    }
}
