/*
 * Serializable effect category holding an id and a name, both empty strings by default.
 */
package com.selvinor.module.fusion;

import java.io.Serializable;

public class EffectCate implements Serializable {
    public String id = "";
    public String name = "";
}
