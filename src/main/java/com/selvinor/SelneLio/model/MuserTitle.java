/*
 * Holds one user title with its display color, its name and a link back to a Muser.
 */
package com.selvinor.SelneLio.model;

public class MuserTitle extends ModelBase {
    
    private static final long serialVersionUID = -272002291745917556L;

    public String color;
    
    public String name;
    
    public Muser muser;
}
