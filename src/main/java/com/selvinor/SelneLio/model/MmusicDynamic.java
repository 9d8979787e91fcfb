/*
 * Bundles one track with a list of posts in a single serializable result.
 */
package com.selvinor.SelneLio.model;

import java.util.List;

public class MmusicDynamic extends ModelBase {

    private static final long serialVersionUID = -8129436257418518942L;
    public List<Mdynamic> result;
    public Mmusic music;
}
