package com.velralio.walleapm.harvest;

/**
 * Base of the measurement beans. It declares no state, so neither greenDAO nor fastjson sees
 * anything of it.
 */
public class NetBean {
}
