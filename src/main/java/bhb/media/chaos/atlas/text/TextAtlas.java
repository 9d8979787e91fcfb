/*
 * A TextureAtlas subtype that declares no members of its own.
 */
package bhb.media.chaos.atlas.text;

import bhb.media.chaos.atlas.TextureAtlas;

public class TextAtlas extends TextureAtlas {

}
