/*
 * Adapts a template renderer to the engine's TemplateUser interface. It builds a TemplateMaker
 * from the owner's template path and name and registers itself with the owner for audio mixing. It
 * then forwards the engine and image-creation requests back to that owner.
 */
package app.tpl.maker.dialog;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.log2.Logger;
import app.tpl.maker.TemplateClient;
import app.tpl.maker.TemplateRenderer;

import com.selvinor.module.tpl.v2.maker.TplMaker;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.venus.TemplateEngine;
import selnelio.venus.venus.TemplateMaker;
import selnelio.venus.venus.TemplateUser;
import selnelio.venus.voice.AudioSource;

public class TplTemplateUser implements TemplateUser {

    public Logger helper = Logger.ofClass(this);

    public final TemplateRenderer owner;
    public IMakerClient client;

    public AudioSource audioSource;

    public final TemplateMaker templateMaker;

    public String source;

    public TplTemplateUser(@NonNull TemplateRenderer owner, @NonNull IMakerClient client, String source, boolean useNative) {
        this.owner = owner;
        this.client = client;
        this.source = source;

        // The owner must also be a TemplateClient and a TplMaker, or these casts throw. The audio
        // mix is prepared only after templateMaker is assigned, so the field is already set when
        // this object is handed to the maker.
        templateMaker = new TemplateMaker(this, ((TemplateClient)owner).templatePath, ((TemplateClient)owner).templateName, useNative);

        ((TplMaker)owner).prepareAudioMix(this);
    }

    @Override
    public void takeUserSource(TemplateEngine engine) {
        // Without an owner, the engine is not attached anywhere.
        if (owner != null) {
            owner.attachEngine(engine);
        }
    }

    @Override
    public Bitmap vkCreateImage(@NonNull String sourcePath, @NonNull String reference) {
        // Returns null when no owner is set, so callers must handle a missing bitmap.
        if (owner != null) {
            return owner.renderBitmap(sourcePath, reference);
        }

        return null;
    }

}
