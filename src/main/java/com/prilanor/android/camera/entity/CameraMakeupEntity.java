/*
 * Makeup preset that keeps three source lists (hair, beauty and sub-makeup) and, for each, maps
 * from id to copied entries that callers can change without touching the sources. Setting a list
 * stores it and rebuilds its caches; the reset methods rebuild from the stored lists and discard
 * changes made to the copies. Beauty entries are split by type into face, skin and filter caches,
 * while a whole-makeup sub-makeup entry is not cached but lends its id, resource locations and
 * level to this object. getMakeupEntity lazily builds a MakeupEntity from resourcePath, and
 * clear() discards it.
 */
package com.prilanor.android.camera.entity;

import android.text.TextUtils;

import com.prilanor.android.camera.constant.BeautifyMenuType;
import com.prilanor.android.camera.constant.SubMakeupType;
import com.prilanor.android.data.DataKits;
import com.faceunity.entity.MakeupEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CameraMakeupEntity extends CameraResourceEntity {

    private List<CameraBeautyEntity> hairResource;

    private List<CameraBeautyEntity> beautyResource;

    /**
     * Starts as an empty list so isMakeUpEmpty works on a freshly built instance.
     */
    private List<CameraSubMakeupEntity> subMakeupResource = new ArrayList<>();

    private MakeupEntity makeupEntity;

    /**
     * hair、skin、face、filter、subMakeup各项的缓存
     */
    private Map<String, CameraBeautyEntity> hairCache = new HashMap<>();

    /**
     * Like hairCache, keyed by the copied entry's id, so two entries sharing an id leave only the
     * later copy in the map.
     */
    private Map<String, CameraBeautyEntity> skinCache = new HashMap<>();

    private Map<String, CameraBeautyEntity> faceCache = new HashMap<>();

    private Map<String, CameraBeautyEntity> filterCache = new HashMap<>();

    private Map<String, CameraSubMakeupEntity> subMakeupCache = new HashMap<>();


    /**
     * Only this constructor of the three sets isMakeup itself.
     */
    public CameraMakeupEntity() {
        isMakeup = true;
    }

    /**
     * Fills id, name, image resource id and jsonPath directly; unlike the no-argument constructor
     * it does not set isMakeup.
     */
    public CameraMakeupEntity(String id, String name, int imageRes, String jsonPath) {
        this.id = id;
        this.name = name;
        this.imageRes = imageRes;
        this.jsonPath = jsonPath;
    }

    public CameraMakeupEntity(String name, String imageUrl) {
        this.id = "";
        this.name = name;
        this.imageUrl = imageUrl;
    }

    /**
     * Blanks the object in place: strings become "", numbers 0, lists and caches fresh empty
     * collections, and resourceJson a new MakeupJsonEntity rather than null. It does not touch
     * isMakeup, isChecked, downloadPercent or progress.
     */
    public void clear() {
        id = "";
        name = "";
        imageUrl = "";
        type = "";
        level = 0;
        hairResource = new ArrayList<>();
        beautyResource = new ArrayList<>();
        imageRes = 0;
        intensity = 0;
        // Drops any existing MakeupEntity, so the next getMakeupEntity() builds one from the new resourcePath.
        makeupEntity = null;
        hairCache = new HashMap<>();
        faceCache = new HashMap<>();
        skinCache = new HashMap<>();
        filterCache = new HashMap<>();
        subMakeupResource = new ArrayList<>();
        subMakeupCache = new HashMap<>();
        resourceUrl = "";
        resourceJsonUrl = "";
        resourceJson = new MakeupJsonEntity();
        jsonPath = "";
        resourcePath = "";
        paramMap = new HashMap<>();
        singleTaskProportion = 0;
        isMusic = false;
    }

    /**
     * Replaces faceCache before the null check, so null input leaves an empty cache; only entries
     * whose type equals the FACE menu type are copied, each into a new CameraBeautyEntity, and
     * unlike the filter and hair copies they are not marked checked.
     */
    public void copyFaceToCache(List<CameraBeautyEntity> beautyResource) {
        faceCache = new HashMap<>();
        if (beautyResource == null) return;

        for (CameraBeautyEntity resource : beautyResource) {
            if (BeautifyMenuType.FACE.getType().equals(resource.getType())) {
                CameraBeautyEntity tempEntity = new CameraBeautyEntity();
                DataKits.copy(resource, tempEntity, true);
                faceCache.put(tempEntity.getId(), tempEntity);
            }
        }
    }

    /**
     * Same pattern as copyFaceToCache for FILTER entries, except that each copy is marked checked
     * after insertion; the map holds that same object, so the flag shows through the cache.
     */
    public void copyFilterToCache(List<CameraBeautyEntity> beautyResource) {
        filterCache = new HashMap<>();
        if (beautyResource == null) return;

        for (CameraBeautyEntity resource : beautyResource) {
            if (BeautifyMenuType.FILTER.getType().equals(resource.getType())) {
                CameraBeautyEntity tempEntity = new CameraBeautyEntity();
                DataKits.copy(resource, tempEntity, true);
                filterCache.put(tempEntity.getId(), tempEntity);
                tempEntity.setChecked(true);
            }
        }
    }

    /**
     * Copies every hair entry with no type filter and marks each copy checked; for example, hairs
     * with ids a, b, a yield a two-entry cache whose "a" is the third copy.
     */
    public void copyHairsToCache(List<CameraBeautyEntity> hairResource) {
        hairCache = new HashMap<>();
        if (hairResource == null) return;

        //temp cache all hairs
        for (CameraBeautyEntity entity : hairResource) {
            CameraBeautyEntity tempEntity = new CameraBeautyEntity();
            DataKits.copy(entity, tempEntity, true);
            hairCache.put(tempEntity.getId(), tempEntity);
            tempEntity.setChecked(true);
        }
    }

    /**
     * Turns a prop into a preset: id and parentId both take the prop's id, the name is a fixed
     * preset label, and the three setters rebuild every cache. Because setSubMakeupResource runs
     * after setId, a whole-makeup entry in the prop's sub-makeup list replaces id, while parentId
     * keeps the prop's id.
     */
    public void copyProp(PropItemEntity propsItemEntity) {
        setId(propsItemEntity.getId());
        setParentId(propsItemEntity.getId());
        setName("道具预设");
        setImageUrl(propsItemEntity.getImageUrl());
        setSubMakeupResource(propsItemEntity.getMakeupResource());
        setBeautyResource(propsItemEntity.getBeautyResource());
        setHairResource(propsItemEntity.getHairResource());
    }

    /**
     * Copies the descriptor and resource locations from another resource; paramMap is shared by
     * reference, and the footage fields and resourceJson are not copied.
     */
    public void copyResource(CameraBaseResourceEntity baseEntity) {
        jsonPath = baseEntity.jsonPath;
        resourceJsonUrl = baseEntity.resourceJsonUrl;
        resourcePath = baseEntity.resourcePath;
        resourceUrl = baseEntity.resourceUrl;
        paramMap = baseEntity.paramMap;
    }

    /**
     * Same pattern as copyFaceToCache for SKIN entries; the copies are not marked checked.
     */
    public void copySkinToCache(List<CameraBeautyEntity> beautyResource) {
        skinCache = new HashMap<>();
        if (beautyResource == null) return;

        for (CameraBeautyEntity resource : beautyResource) {
            if (BeautifyMenuType.SKIN.getType().equals(resource.getType())) {
                CameraBeautyEntity tempEntity = new CameraBeautyEntity();
                DataKits.copy(resource, tempEntity, true);
                skinCache.put(tempEntity.getId(), tempEntity);
            }
        }
    }

    /**
     * Copies all entries first, then sorts the copies: a whole-makeup entry hands its id, resource
     * locations and level to this object and stays out of the cache, and every other copy is
     * marked checked and cached by id. With two whole-makeup entries the later one wins. The given
     * list itself, not the copies, is stored as subMakeupResource at the end.
     */
    public void copySubMakeupItemsToCache(List<CameraSubMakeupEntity> subMakeupResource) {
        subMakeupCache = new HashMap<>();
        if (subMakeupResource != null) {
            List<CameraSubMakeupEntity> tempSubMakeupResource = new ArrayList<>();
            for (CameraSubMakeupEntity makeupEntity : subMakeupResource) {
                CameraSubMakeupEntity tempEntity = new CameraSubMakeupEntity();
                DataKits.copy(makeupEntity, tempEntity, true);
                tempSubMakeupResource.add(tempEntity);
            }

            for (CameraSubMakeupEntity resource : tempSubMakeupResource) {
                if (SubMakeupType.MAKEUPWHOLE.getType().equals(resource.getType())) {
                    setId(resource.id);
                    copyResource(resource);
                    setLevel(resource.getLevel());
                } else {
                    resource.setChecked(true);
                    subMakeupCache.put(resource.getId(), resource);
                }
            }
        }

        this.subMakeupResource = subMakeupResource;
    }

    /**
     * Requires superclass equality plus equal hair, beauty and sub-makeup lists; the caches and
     * makeupEntity take no part, so changes to cached copies never alter equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CameraMakeupEntity)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CameraMakeupEntity that = (CameraMakeupEntity) o;
        return Objects.equals(getHairResource(), that.getHairResource()) &&
                Objects.equals(getBeautyResource(), that.getBeautyResource()) &&
                Objects.equals(getSubMakeupResource(), that.getSubMakeupResource());
    }

    public List<CameraBeautyEntity> getBeautyResource() {
        return beautyResource;
    }

    public Map<String, CameraBeautyEntity> getFaceCache() {
        return faceCache;
    }

    public Map<String, CameraBeautyEntity> getFilterCache() {
        return filterCache;
    }

    public Map<String, CameraBeautyEntity> getHairCache() {
        return hairCache;
    }

    public List<CameraBeautyEntity> getHairResource() {
        return hairResource;
    }

    @Override
    public String getId() {
        return super.getId();
    }

    /**
     * Built from resourcePath on the first call and then reused, so later resourcePath changes
     * have no effect until clear() or setMakeupEntity(null) drops the instance.
     */
    public MakeupEntity getMakeupEntity() {
        if (null == makeupEntity) {
            makeupEntity = new MakeupEntity(resourcePath);
        }
        return makeupEntity;
    }

    @Override
    public String getParentId() {
        return super.getParentId();
    }

    public Map<String, CameraBeautyEntity> getSkinCache() {
        return skinCache;
    }

    public Map<String, CameraSubMakeupEntity> getSubMakeupCache() {
        return subMakeupCache;
    }

    public List<CameraSubMakeupEntity> getSubMakeupResource() {
        return subMakeupResource;
    }

    /**
     * Combines the superclass hash with the three lists that equals compares, keeping the two
     * consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getHairResource(), getBeautyResource(), getSubMakeupResource());
    }

    /**
     * True only when there is neither a resource path nor any sub-makeup entry; for example,
     * resourcePath "" with one sub-makeup item gives false.
     */
    public boolean isMakeUpEmpty() {
        return TextUtils.isEmpty(resourcePath) && subMakeupResource.isEmpty();
    }

    /**
     * Rebuilds all five caches from the stored lists and throws away changes to the cached copies;
     * the sub-makeup rebuild also reapplies the whole-makeup id, resource locations and level.
     */
    public void resetCache() {
        resetHairsCache();
        resetSubMakeupItems();
        resetFaceCache();
        resetSkinCache();
        resetFilterCache();
    }

    public void resetFaceCache() {
        copyFaceToCache(beautyResource);
    }

    public void resetFilterCache() {
        copyFilterToCache(beautyResource);
    }

    public void resetHairsCache() {
        copyHairsToCache(hairResource);
    }

    public void resetSkinCache() {
        copySkinToCache(beautyResource);
    }

    public void resetSubMakeupItems() {
        copySubMakeupItemsToCache(subMakeupResource);
    }

    /**
     * One beauty list feeds three caches, split by type into filter, skin and face.
     */
    public void setBeautyResource(List<CameraBeautyEntity> beautyResource) {
        this.beautyResource = beautyResource;
        copyFilterToCache(beautyResource);
        copySkinToCache(beautyResource);
        copyFaceToCache(beautyResource);
    }

    /**
     * Replaces the cache directly without touching hairResource, so the next resetHairsCache or
     * setHairResource overwrites it.
     */
    public void setHairCache(Map<String, CameraBeautyEntity> hairCache) {
        this.hairCache = hairCache;
    }

    public void setHairResource(List<CameraBeautyEntity> hairResource) {
        this.hairResource = hairResource;
        copyHairsToCache(hairResource);
    }

    public void setMakeupEntity(MakeupEntity makeupEntity) {
        this.makeupEntity = makeupEntity;
    }

    /**
     * Like setHairCache, swaps the map without touching subMakeupResource or the whole-makeup
     * fields.
     */
    public void setSubMakeupCache(Map<String, CameraSubMakeupEntity> subMakeupCache) {
        this.subMakeupCache = subMakeupCache;
    }

    /**
     * Stores the list and then rebuilds the cache, which may overwrite id, resource locations and
     * level from a whole-makeup entry.
     */
    public void setSubMakeupResource(List<CameraSubMakeupEntity> subMakeupResource) {
        this.subMakeupResource = subMakeupResource;
        copySubMakeupItemsToCache(subMakeupResource);
    }

    /**
     * Leaves out the face, skin and filter caches.
     */
    @Override
    public String toString() {
        return "CameraMakeupEntity{" +
                "hairResource=" + hairResource +
                ", beautyResource=" + beautyResource +
                ", subMakeupResource=" + subMakeupResource +
                ", makeupEntity=" + makeupEntity +
                ", hairCache=" + hairCache +
                ", subMakeupCache=" + subMakeupCache +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageRes=" + imageRes +
                ", level=" + level +
                ", type='" + type + '\'' +
                ", intensity=" + intensity +
                ", isChecked=" + isChecked +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", resourceJsonUrl='" + resourceJsonUrl + '\'' +
                ", resourceJson=" + resourceJson +
                ", jsonPath='" + jsonPath + '\'' +
                ", resourcePath='" + resourcePath + '\'' +
                ", paramMap=" + paramMap +
                ", singleTaskProportion=" + singleTaskProportion +
                ", downloadPercent=" + downloadPercent +
                ", isMusic=" + isMusic +
                '}';
    }
}
