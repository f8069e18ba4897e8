UPDATE text SET text = 'And God said, Let there be light: and there was light.' WHERE id = 3;
