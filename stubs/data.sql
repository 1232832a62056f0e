-- Stand-in data of umun.iam and umun.log (not here): seeded users (user 1 is the system admin), their tokens,
-- and a small login log.
insert into users (id, user_type, created_by_id) values
  (1, 'ADMIN', null), (2, 'PANEL', 1), (3, 'CLIENT', 2), (4, 'CLIENT', 2), (5, 'VIEWER', 1), (6, 'MOTHER_PANEL', 1);
insert into token (token, user_id) values
  ('admin-token', 1), ('panel-token', 2), ('client-token', 3), ('client2-token', 4), ('viewer-token', 5),
  ('mother-panel-token', 6);
drop table if exists login_log;
create table login_log (user_id bigint, device_uuid varchar(64));
insert into login_log values (3, 'device-a'), (3, 'device-b'), (3, 'device-a'), (4, 'device-c');
