package cn.albeza.community.common;

/**
 * Final and empty; the enums sharing its name prefix are separate top-level types.
 */
public final class GlobalEnums {
}
