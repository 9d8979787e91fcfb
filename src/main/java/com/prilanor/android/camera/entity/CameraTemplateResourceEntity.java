/*
 * Extends the shared resource entity with a zip name, a hash and a cipher string for a template,
 * and the constructor marks each instance as a template through the inherited isTemplate flag. The
 * hash and cipher fields share their names with those in CameraTemplateEntity, but they are
 * separate fields that nothing here keeps in sync.
 */
package com.prilanor.android.camera.entity;

/**
 * desc 生成模版需要的东西
 */
public class CameraTemplateResourceEntity extends CameraResourceEntity {
    private String zipName;
    private String footageHash;
    private String encryptCipher;
    public CameraTemplateResourceEntity() {
        isTemplate = true;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public String getFootageHash() {
        return footageHash;
    }

    public void setFootageHash(String footageHash) {
        this.footageHash = footageHash;
    }

    public String getEncryptCipher() {
        return encryptCipher;
    }

    public void setEncryptCipher(String encryptCipher) {
        this.encryptCipher = encryptCipher;
    }
}
