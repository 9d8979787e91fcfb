/*
 * Parses a file layer from JSON: the required "inverte" flag and "filename". A missing or mistyped
 * key is rethrown as a TplException tagged with the class's simple name.
 */
package app.tpl.param;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

public class FileLayer extends BaseElement {
  public final boolean inverted;
  public final String fileName;

  public FileLayer(@NonNull TemplateLoader loader, @NonNull String jsonData) throws TplException {
    super(loader);
    try {
      JSONObject json = new JSONObject(jsonData);
      inverted = json.getBoolean("inverte");
      fileName = json.getString("filename");
    }
    catch (Exception e) {
      throw new TplException(FileLayer.class.getSimpleName(), e);
    }
  }
}
