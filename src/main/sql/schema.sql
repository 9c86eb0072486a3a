-- Player stats; the columns stand in the order Statistics.createPlayer inserts them.
CREATE TABLE IF NOT EXISTS SokobanUsers (
    nick VARCHAR(100) PRIMARY KEY,
    retries INTEGER NOT NULL,
    finished_levels INTEGER NOT NULL,
    finished_game INTEGER NOT NULL
);
