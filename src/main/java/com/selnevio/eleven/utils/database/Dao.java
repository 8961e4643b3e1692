package com.selnevio.eleven.utils.database;

/**
 * The type of the DAOs that keep no shared methods (bbs, bi, config, game, match wait, message).
 */
public interface Dao {
}
