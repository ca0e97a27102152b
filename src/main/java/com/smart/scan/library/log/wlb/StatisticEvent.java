/*
 * Holds the fields of one statistics event, set only through the nested Builder or by Gson. The
 * class exposes only actionId through a getter, and Gson reads the rest by their field names. The
 * Builder fills one private event and build clones it, so each built event is a separate copy.
 */
package com.smart.scan.library.log.wlb;

/**
 * One statistics event. Built with {@link Builder}, or read by Gson from a web page's JSON, whose
 * keys are these field names.
 */
public class StatisticEvent implements Cloneable {

    /**
     * Any field a JSON page leaves out stays null, as does any field the builder never sets.
     */
    private String actionId;
    private String page;
    private String module;
    private String type;
    private String element;
    private String target;
    private String value;
    private String source;
    private String name;
    private String category;
    private String vipType;
    private String orderNo;
    private String tabType;
    private String limitedTime;

    public String getActionId() {
        return actionId;
    }

    /**
     * Callers use both the short names and the set* names; the set* ones delegate.
     */
    public static class Builder {

        /**
         * Every setter writes into this one instance, which is never handed out itself; build
         * returns copies of it.
         */
        private final StatisticEvent event = new StatisticEvent();

        public Builder action(String action) {
            event.actionId = action;
            return this;
        }

        public Builder page(String page) {
            event.page = page;
            return this;
        }

        public Builder module(String module) {
            event.module = module;
            return this;
        }

        public Builder type(String type) {
            event.type = type;
            return this;
        }

        public Builder element(String element) {
            event.element = element;
            return this;
        }

        public Builder target(String target) {
            event.target = target;
            return this;
        }

        public Builder value(String value) {
            event.value = value;
            return this;
        }

        public Builder source(String source) {
            event.source = source;
            return this;
        }

        public Builder vipType(String vipType) {
            event.vipType = vipType;
            return this;
        }

        public Builder orderNo(String orderNo) {
            event.orderNo = orderNo;
            return this;
        }

        public Builder tabType(String tabType) {
            event.tabType = tabType;
            return this;
        }

        public Builder limitedTime(String limitedTime) {
            event.limitedTime = limitedTime;
            return this;
        }

        /**
         * The set* aliases have the same effect as the short names, so mixing both on one builder
         * just overwrites the same field.
         */
        public Builder setAction(String action) {
            return action(action);
        }

        public Builder setPage(String page) {
            return page(page);
        }

        public Builder setType(String type) {
            return type(type);
        }

        public Builder setElement(String element) {
            return element(element);
        }

        public Builder setTarget(String target) {
            return target(target);
        }

        public Builder setValue(String value) {
            return value(value);
        }

        public Builder setSource(String source) {
            return source(source);
        }

        /**
         * name and category have only set* forms.
         */
        public Builder setName(String name) {
            event.name = name;
            return this;
        }

        public Builder setCategory(String category) {
            event.category = category;
            return this;
        }

        /**
         * Ends the order fields; the builder stays open for more fields before {@link #build()}.
         */
        public Builder commit() {
            // No field is set or checked here, so calling commit before build is optional.
            return this;
        }

        /**
         * Each call returns a new event, so a builder reused after build does not change events
         * already built.
         */
        public StatisticEvent build() {
            try {
                // Object.clone makes a shallow field copy, which is enough because all fields are
                // Strings. For example, page("a").build() followed by page("b").build() gives two
                // events whose pages stay "a" and "b".
                return (StatisticEvent) event.clone();
            } catch (CloneNotSupportedException e) {
                // Unreachable in practice because the class implements Cloneable, so clone doesn't
                // throw.
                throw new AssertionError(e);
            }
        }
    }
}
