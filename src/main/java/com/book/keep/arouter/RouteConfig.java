package com.book.keep.arouter;

/**
 * How a function entry opens: type 1 a web link, 2 a deeplink, 3 a local page (the function id);
 * the description holds the link.
 */
public class RouteConfig {

    private int type;

    private int functionId;

    private String description;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
