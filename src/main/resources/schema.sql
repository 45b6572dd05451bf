-- One row per revision of a file: type is the kind of change, mr the modification request it
-- belongs to.
CREATE TABLE revisions (
	path varchar NOT NULL,
	revision varchar NOT NULL,
	type varchar,
	author varchar,
	rev_date date,
	rev_time time,
	mr varchar
);
